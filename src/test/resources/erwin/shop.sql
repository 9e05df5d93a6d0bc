CREATE TABLE shop.customer (
  id INTEGER NOT NULL,
  email VARCHAR(80) NOT NULL,
  CONSTRAINT pk_customer PRIMARY KEY (id),
  CONSTRAINT ak_customer_email UNIQUE (email)
);
CREATE TABLE shop.orders (
  id INTEGER NOT NULL,
  customer_id INTEGER,
  CONSTRAINT pk_orders PRIMARY KEY (id),
  CONSTRAINT fk_orders_customer FOREIGN KEY (customer_id) REFERENCES shop.customer (id)
);
CREATE TABLE shop.order_line (
  order_id INTEGER NOT NULL,
  line_no INTEGER NOT NULL,
  CONSTRAINT pk_order_line PRIMARY KEY (order_id, line_no),
  CONSTRAINT fk_line_order FOREIGN KEY (order_id) REFERENCES shop.orders (id)
);

CREATE MULTISET TABLE shop.customer (
  id INTEGER NOT NULL,
  name VARCHAR(50) CHARACTER SET LATIN,
  CONSTRAINT pk_customer PRIMARY KEY (id)
);
CREATE MULTISET TABLE shop.orders (
  id INTEGER NOT NULL,
  customer_id INTEGER,
  amount DECIMAL(10,2),
  CONSTRAINT pk_orders PRIMARY KEY (id),
  CONSTRAINT fk_orders_customer FOREIGN KEY (customer_id) REFERENCES shop.customer (id)
);
CREATE VIEW shop.big_orders AS SELECT o.id, c.name FROM shop.orders o JOIN shop.customer c ON o.customer_id = c.id WHERE o.amount > 100;

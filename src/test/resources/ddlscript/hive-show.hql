CREATE TABLE shop.customer (
  id INT,
  name STRING COMMENT 'customer name',
  PRIMARY KEY (id) DISABLE NOVALIDATE
)
COMMENT 'the customers'
ROW FORMAT DELIMITED FIELDS TERMINATED BY ','
STORED AS TEXTFILE;
CREATE EXTERNAL TABLE shop.orders (
  id INT,
  customer_id INT,
  amount DECIMAL(10,2),
  PRIMARY KEY (id) DISABLE NOVALIDATE,
  CONSTRAINT fk_orders_customer FOREIGN KEY (customer_id) REFERENCES shop.customer (id) DISABLE NOVALIDATE
)
PARTITIONED BY (order_date STRING)
STORED AS ORC
LOCATION '/warehouse/shop/orders';
CREATE VIEW shop.big_orders AS SELECT o.id, c.name FROM shop.orders o JOIN shop.customer c ON o.customer_id = c.id WHERE o.amount > 100;
